package model;

/**
 * One captured message: who sent it, its text, when it was posted (ms) and the file name of the
 * sender's picture under filesDir/avatars.
 */
public class MessageModel {
    private final long id;
    private final String userName;
    private final String text;
    private final long timestamp;
    private final String avatar;

    public MessageModel(long id, String userName, String text, long timestamp, String avatar) {
        this.id = id;
        this.userName = userName;
        this.text = text;
        this.timestamp = timestamp;
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAvatar() {
        return avatar;
    }
}
