package models;

/**
 * One recovered video: the path of its cached copy.
 */
public class VideoItem {
    private final String path;

    public VideoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
