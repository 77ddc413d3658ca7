package app.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipUtils
{
    /**
     * Copies the current entry into the file in 4 KB chunks until the entry ends. An existing file
     * is overwritten.
     */
    private static void extractEntry(ZipInputStream inputStream, String tmpFilename) throws IOException {

        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream( tmpFilename));
        try {

        byte[] buffer = new byte[4096];
        int read = 0;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }

        } finally {
            outputStream.close();
        }
    }

    /**
     * Unpacks a zip file into the given folder.
     *
     * @param zippedFilename path of the zip filename as String
     * @param outputFolder name of the folder to be unzipped as String
     * @throws IOException
     */
    public static void unzip(String zippedFilename, String outputFolder) throws IOException
    {
        File destFolder = new File(outputFolder);
        if(!destFolder.exists()) {
            // mkdir creates only the last folder level, so its parent must already exist.
            destFolder.mkdir();
        }
        // The canonical form resolves ".." and links, so the containment check compares real
        // paths.
        String destPath = new File(outputFolder, ".").getCanonicalPath();
        // The trailing separator stops a sibling such as /out2 from matching the prefix /out.
        String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        String zipFilename = zippedFilename;
        ZipInputStream inputStream = new ZipInputStream(new FileInputStream(zipFilename));
        try {
        ZipEntry entry = inputStream.getNextEntry();
        //Prepare the File Extraction loop
        while (entry != null)
        {
            // Reject entries that would be written outside the output folder
            File tmp = new File(outputFolder, entry.getName());
            String tmp2 = tmp.getCanonicalPath();
            // An entry such as ../x resolves outside destPath and aborts the whole unzip. Files
            // written before that point stay on disk.
            if (!tmp2.equals(destPath) && !tmp2.startsWith(destPrefix)) {
                inputStream.close();
                throw new SecurityException();
            }

            //Build the filename to store data
            String filename = outputFolder + File.separator + entry.getName();

            // A file entry needs its folder to exist already, for example from an earlier
            // directory entry.
            if (!entry.isDirectory()) {
                //All entries doesn't have a folder, we must create the file directly
                extractEntry(inputStream, filename);
            }
            else {
                File dir = new File(filename);
                // Only the entry's own folder is created; parent folders are not.
                dir.mkdir();
            }

            inputStream.closeEntry();

            //Read the next entry on the zip
            entry = inputStream.getNextEntry();
        }
        } finally {
            inputStream.close();
        }

    }
}
