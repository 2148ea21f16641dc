package cybevia.com.until;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LuckPictrueTool {

    /**
     * Copies a picked file (a content:// uri or a file path) into the app's own Download folder,
     * where it can be read as a plain file. Returns the copy's path, or null when it fails.
     */
    public static String copyPrivateToDownload(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Uri uri = path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        String strName = uri.getLastPathSegment();
        String strExt = strName != null && strName.lastIndexOf('.') > 0 ? strName.substring(strName.lastIndexOf('.')) : ".jpg";
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File outFile = new File(dir, "IMG_" + System.currentTimeMillis() + strExt);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outFile)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int nRead;
            while ((nRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, nRead);
            }
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            outFile.delete();
            return null;
        }
    }
}
