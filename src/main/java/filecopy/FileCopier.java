package filecopy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileCopier {

    /** Copies the file into destDir under its own name, replacing an earlier copy. */
    public static void copyToDirectory(String src, String destDir) throws IOException {
        File source = new File(src);
        Files.copy(source.toPath(), new File(destDir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
