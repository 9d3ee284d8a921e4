/*
 * Static helpers that a caller uses to find, convert, copy and delete media files on shared and
 * app-specific storage, and to check and request storage permissions. A name such as "pictures" is
 * mapped to a public directory and an album folder under it. The newest or a chosen file there can
 * then be copied as-is or decoded into a bitmap and written out as PNG. PickMedia and
 * RequestPermission first check CheckPermission and then add a fragment to the caller's Activity,
 * so both need a Context that is an Activity. Results come back through the receiver objects the
 * caller passes in.
 */
package unity.swanob2.com.mobilemedia;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MobileMedia {

    /**
     * Holds the Context passed to the latest PickMedia call that got past the permission check. It
     * is set just before the picker fragment is added.
     */
    public static Context mediaPickerContext;

    /**
     * Returns the device API level, the same value the version checks in this class compare
     * against.
     */
    public static int CheckAndroidVersion() { return android.os.Build.VERSION.SDK_INT; }

    /**
     * Returns a constant true, with no check of the device or API level.
     */
    public static boolean IsSupportMultipleSelection() {
        return true;
    }

    public static void ShowToast(Context context, String message, int toastLength) {
        Toast.makeText(context, message, toastLength).show();
    }

    /**
     * The name is mapped by GetEnvironmentDirectory, so a null or empty name gives the root of the
     * app's external files directory, and an unknown name gives its DCIM subfolder.
     */
    public static String GetFileExternalPath(Context context, String directory) {
        File file = context.getExternalFilesDir(GetEnvironmentDirectory(directory));
        return file.getAbsolutePath();
    }

    public static String GetFileExternalCachePath(Context context) {
        File file = context.getExternalCacheDir();
        return file.getAbsolutePath();
    }

    public static String GetMediaPath(Context context, String relativePath) {
        return GetMediaPath(context, relativePath, "");
    }

    /**
     * Builds "<public dir>/<relativePath>/" and creates the folder if it is missing. For example,
     * root ".../Pictures" and relativePath "Album/" give ".../Pictures/Album/", because one
     * trailing slash or backslash is stripped before a single separator is added back. The result
     * always ends in a separator. relativePath must not be empty, because its last character is
     * read.
     */
    public static String GetMediaPath(Context context, String relativePath, String environmentDirectory) {
        File root = Environment.getExternalStoragePublicDirectory(GetEnvironmentDirectory(environmentDirectory));
        String filePath = root.getAbsolutePath();
        if(filePath.charAt(filePath.length() - 1) != File.separatorChar) {
            filePath += File.separator;
        }
        if(relativePath.charAt(relativePath.length() - 1) == '/' || relativePath.charAt(relativePath.length() - 1) == '\\') {
            relativePath = relativePath.substring(0, relativePath.length() - 1);
        }
        filePath = filePath + relativePath + File.separatorChar;
        File dest = new File(filePath);
        // A mkdirs call that fails quietly still returns the path. Only a thrown exception makes
        // the result null.
        if(!dest.exists()) {
            try {
                dest.mkdirs();
            } catch(Exception e) {
                filePath = null;
            }
        }
        return filePath;
    }

    /**
     * Maps a name to an Environment directory constant, ignoring case. Null or empty input gives
     * null. Any name not listed falls through to DCIM, so "camera" and "dcim" both give DCIM.
     */
    private static String GetEnvironmentDirectory(String environmentDirectory) {
        if (environmentDirectory == null || environmentDirectory.isEmpty()) {
            return null;
        }

        String directoryType = Environment.DIRECTORY_DCIM;

        switch(environmentDirectory.toLowerCase()) {
            case "alarms":
                directoryType = Environment.DIRECTORY_ALARMS;
                break;
            case "movies":
                directoryType = Environment.DIRECTORY_MOVIES;
                break;
            case "notifications":
                directoryType = Environment.DIRECTORY_NOTIFICATIONS;
                break;
            case "pictures":
                directoryType = Environment.DIRECTORY_PICTURES;
                break;
            case "podcasts":
                directoryType = Environment.DIRECTORY_PODCASTS;
                break;
            case "ringtones":
                directoryType = Environment.DIRECTORY_RINGTONES;
                break;
            case "downloads":
                directoryType = Environment.DIRECTORY_DOWNLOADS;
                break;
            case "documents":
                directoryType = Environment.DIRECTORY_DOCUMENTS;
                break;
            case "music":
            case "audio":
                directoryType = Environment.DIRECTORY_MUSIC;
                break;
            case "audiobooks":
                // AUDIOBOOKS and SCREENSHOTS exist only from API 29 (Q), so older devices get
                // DOCUMENTS and PICTURES instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    directoryType = Environment.DIRECTORY_AUDIOBOOKS;
                } else {
                    directoryType = Environment.DIRECTORY_DOCUMENTS;
                }
                break;
            case "screenshots":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    directoryType = Environment.DIRECTORY_SCREENSHOTS;
                } else {
                    directoryType = Environment.DIRECTORY_PICTURES;
                }
                break;
        }

        return directoryType;
    }

    /**
     * Lists the album folder, keeps the matching media files, sorts them newest first and returns
     * one path. It returns null if the folder can't be listed, is empty, or has no match.
     */
    public static String GetMediaFilePath(Context context, int mediaType, int sort, String albumName, String environmentDirectory) {
        String filePath = GetMediaPath(context, albumName, environmentDirectory);
        File root = new File(filePath);
        File[] files = root.listFiles();
        if(files != null) {
            if(files.length > 0) {
                List<File> mediaFileList = new ArrayList<>();
                for(int i = 0; i < files.length; i++) {
                    int fileType = GetFileTypeByPath(files[i].getPath());
                    // A mediaType of 0 keeps images and 1 keeps videos. A mediaType of 2 keeps any
                    // file that GetFileTypeByPath recognises as either.
                    if(mediaType == fileType || (mediaType == 2 && fileType != -1)) {
                        mediaFileList.add(files[i]);
                    }
                }
                int size = mediaFileList.size();
                if(size <= 0) {
                    return null;
                }
                Collections.sort(mediaFileList, new Comparator<File>() {
                    public int compare(final File o1, final File o2) {
                        // The comparison uses the sign of the time difference instead of casting
                        // the long to int. This avoids overflow on large gaps and gives a
                        // descending order by modification time.
                        final long diff = o2.lastModified() - o1.lastModified();
                        if(diff > 0) {
                            return 1;
                        } else if(diff < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
                File mediaFile;
                // A non-negative sort is an index into the newest-first list, clamped to its
                // range. With 3 files, sort 0 picks the newest and sort 5 picks the oldest (index
                // 2). Any negative sort also picks the oldest.
                if(sort >= 0) {
                    int index = Math.min(size - 1, Math.max(0, sort));
                    mediaFile = mediaFileList.get(index);
                } else {
                    mediaFile = mediaFileList.get(size - 1);
                }
                filePath = mediaFile.getPath();
            } else {
                filePath = null;
            }
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     * Full-size images that are not GIF or HEIF are byte-copied to path unchanged. All other cases
     * are decoded through CreateBitmapByPath and re-encoded as PNG. Videos, for example, become a
     * PNG of their thumbnail frame.
     */
    public static String GetMediaImage(Context context, int mediaType, int sort, int maxSize, String albumName, String environmentDirectory, String path, boolean fullSize) {
        String filePath = GetMediaFilePath(context, mediaType, sort, albumName, environmentDirectory);
        if(GetFileTypeByPath(filePath) == 0) {
            if(fullSize && !IsGif(filePath) && !IsHeif(filePath)) {
                return CopyFile(context, filePath, path);
            } else {
                Bitmap bitmap = CreateBitmapByPath(filePath, maxSize, fullSize);
                return ImportBitmapAsPng(context, bitmap, path);
            }
        } else {
            Bitmap bitmap = CreateBitmapByPath(filePath, maxSize, fullSize);
            return ImportBitmapAsPng(context, bitmap, path);
        }
    }

    /**
     * Images are decoded directly. A thumbnail is a centre-cropped square whose side is the
     * smaller of maxSize and the image's short edge: a 4000x3000 photo with maxSize 512 gives
     * 512x512, and a 300x200 one gives 200x200. Any other type is treated as video.
     */
    public static Bitmap CreateBitmapByPath(String filePath, int maxSize, boolean fullSize) {
        Bitmap bitmap = null;
        if(GetFileTypeByPath(filePath) == 0) {
            if(fullSize) {
                bitmap = BitmapFactory.decodeFile(filePath);
            } else {
                Bitmap tempBitmap = BitmapFactory.decodeFile(filePath);
                // A file that cannot be decoded gives no bitmap.
                if(tempBitmap == null) {
                    return null;
                }
                int size = Math.min(maxSize, Math.min(tempBitmap.getWidth(), tempBitmap.getHeight()));
                bitmap = ThumbnailUtils.extractThumbnail(tempBitmap, size, size);
            }
        } else {
            // A maxSize of 96 or less picks the small MICRO_KIND frame. Larger sizes or fullSize
            // pick MINI_KIND.
            if(maxSize <= 96 && !fullSize) {
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
        }
        return bitmap;
    }

    /**
     * Asks the system media scanner to index this one path, with no MIME hint and no completion
     * callback.
     */
    public static void MediaScanFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);
    }

    /**
     * Removes MediaStore rows whose DATA column equals the path exactly, from the image or the
     * video table. A path stored in a different form matches no row.
     */
    public static void MediaDeleteFile(Context context, String filePath, boolean isImage) {
        if(isImage) {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{ filePath });
        } else {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{ filePath });
        }
    }

    /**
     * Without both storage permissions, it reports an empty string at once through the callback
     * that matches supportMultiple, and no picker is shown. Here type 1 is Video, 2 is Audio and
     * anything else is Image. This differs from GetMediaFilePath, where 2 means image or video.
     */
    public static void PickMedia(Context context, MMMediaReceiver mediaReceiver, int mediaType, boolean supportMultiple, String albumName, String environmentDirectory, boolean cachedMedia, boolean isMediaStore, boolean isSharedStoragePath) {
        int permissionCheckResult = CheckPermission(context);
        if(permissionCheckResult != 1) {
            if(!supportMultiple) {
                mediaReceiver.OnMediaReceived("");
            } else {
                mediaReceiver.OnMultipleMediaReceived("");
            }
            return;
        }
        MMMediaPickerFragment.MediaType type;
        switch(mediaType) {
            case 1:
                type = MMMediaPickerFragment.MediaType.Video;
                break;
            case 2:
                type = MMMediaPickerFragment.MediaType.Audio;
                break;
            default:
                type = MMMediaPickerFragment.MediaType.Image;
                break;
        }
        mediaPickerContext = context;
        MMMediaPickerFragment mediaPickerFragment = new MMMediaPickerFragment(mediaReceiver, type, supportMultiple, albumName, environmentDirectory, cachedMedia, isMediaStore, isSharedStoragePath);
        FragmentManager fragmentManager = ((Activity)context).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added with container id 0, so it is not placed in any view of the
        // Activity.
        fragmentTransaction.add(0, mediaPickerFragment);
        fragmentTransaction.commit();
    }

    public static int CheckPermission(Context context) {
        return CheckPermissionInternal(context);
    }

    /**
     * Returns 1 only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are granted. If
     * either is missing, it returns 0.
     */
    private static int CheckPermissionInternal(Context context) {
        boolean writePermissionGranted = false;
        boolean readPermissionGranted = false;
        if(context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            writePermissionGranted = true;
        }
        if(context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            readPermissionGranted = true;
        }
        if(writePermissionGranted && readPermissionGranted) {
            return 1;
        }
        return 0;
    }

    /**
     * The receiver gets 1 at once if access is already granted. It gets 0 at once if allowUIPrompt
     * is 0. Otherwise an MMPermissionFragment is added to the Activity and given the receiver.
     */
    public static void RequestPermission(Context context, MMPermissionReceiver permissionReceiver, int allowUIPrompt) {
        int permissionCheckResult = CheckPermission(context);
        if(permissionCheckResult == 1) {
            permissionReceiver.OnPermissionResult(permissionCheckResult);
            return;
        }
        if(allowUIPrompt == 0) {
            permissionReceiver.OnPermissionResult(0);
            return;
        }
        MMPermissionFragment permissionFragment = new MMPermissionFragment(permissionReceiver);
        FragmentManager fragmentManager = ((Activity)context).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(0, permissionFragment);
        fragmentTransaction.commit();
    }

    /**
     * Opens the system settings page for this app's package, where the user can grant permissions
     * by hand.
     */
    public static void OpenSettings(Context context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    /**
     * An existing target is deleted first, so the result never mixes old and new bytes. On success
     * it returns the target path, and StreamInToOut has already closed both streams.
     */
    public static String CopyFile(Context context, String sourceFilePath, String targetFilePath) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File dest = new File(targetFilePath);
            if(dest.exists()) {
                dest.delete();
            }
            in = new FileInputStream(sourceFilePath);
            out = new FileOutputStream(targetFilePath);
            StreamInToOut(in, out);
        } catch(Exception ex) {
            // Failures while opening the streams or during the copy return null.
            try {
                if(in != null) {
                    in.close();
                }
            } catch(Exception e) { }
            return null;
        }
        return targetFilePath;
    }

    /**
     * Copies the content behind a Uri to a file, replacing any existing one. Every failure is
     * swallowed, so the caller has to check the destination file to learn whether the copy worked.
     */
    public static void UriToFile_AppPath(Context context, Uri uri, String destinationFilePath) {
        try {
            File file = new File(destinationFilePath);
            if(file.exists()) {
                file.delete();
            }
            FileInputStream inputStream = (FileInputStream)context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(destinationFilePath);
            StreamInToOut(inputStream, outputStream);
        } catch(Exception ex) { }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or less. Both streams are closed in finally,
     * and read or write errors reach the caller.
     */
    public static void StreamInToOut(FileInputStream in, FileOutputStream out) throws IOException {
        try {
            byte[] buf = new byte[1024];
            while(true) {
                int num = in.read(buf);
                if (num<=0){
                    break;
                }
                out.write(buf,0,num);
            }
        } finally {
            try {
                out.close();
                in.close();
            }catch (Exception e) {}
        }
    }

    /**
     * The type is guessed from the file name's extension only. The file's contents are never read,
     * and an unknown extension gives null.
     */
    public static String GetMimeTypeByPath(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type;
    }

    /**
     * Gives 0 for an image MIME type (for example ".jpg" gives "image/jpeg"), 1 for video and -1
     * for anything else, including a null guess.
     */
    public static int GetFileTypeByPath(String path) {
        int type = -1;
        String mimeType = GetMimeTypeByPath(path);
        if(mimeType != null) {
            if(mimeType.startsWith("image")) {
                type = 0;
            } else {
                if(mimeType.startsWith("video")) {
                    type = 1;
                }
            }
        }
        return type;
    }

    /**
     * True only when the guessed MIME type contains "/gif". A GIF with an unusual extension is not
     * detected.
     */
    public static boolean IsGif(String path) {
        boolean isGif = false;
        String mimeType = GetMimeTypeByPath(path);
        if(mimeType != null) {
            if(mimeType.contains("/gif")) {
                isGif = true;
            }
        }
        return isGif;
    }

    /**
     * Either the HEIC or the HEIF subtype counts. The result depends on the extension-based guess
     * from GetMimeTypeByPath.
     */
    public static boolean IsHeif(String path) {
        boolean isHeif = false;
        String mimeType = GetMimeTypeByPath(path);
        if(mimeType != null) {
            if(mimeType.contains("/heic") || mimeType.contains("/heif")) {
                isHeif = true;
            }
        }
        return isHeif;
    }

    /**
     * Returns null unless the path looks like HEIF and the file exists. Otherwise it decodes with
     * LoadFileAsBitmap and writes a PNG, whose path is returned.
     */
    public static String HeifToPng(Context context, String heicPath, String pngPath) {
        try {
            File heicFile = new File(heicPath);
            if(IsHeif(heicPath) && heicFile.exists())  {
                Bitmap bitmap = LoadFileAsBitmap(heicPath);
                return ImportBitmapAsPng(context, bitmap, pngPath);
            }
        } catch(Exception e) { }
        return null;
    }

    /**
     * Any existing file at pngPath is deleted first. PNG is lossless, so the quality value 90 has
     * no effect on the output.
     */
    public static String ImportBitmapAsPng(Context context, Bitmap bitmap, String pngPath) {
        File destFile = new File(pngPath);
        if(destFile.exists()) {
            destFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch(Exception e) {
            // A null bitmap or a failed write returns null, as CopyFile does.
            e.printStackTrace();
            return null;
        }
        return pngPath;
    }

    /**
     * From API 28 (P) it uses ImageDecoder, which GetMediaImage and HeifToPng depend on for
     * formats like HEIF. Earlier versions use BitmapFactory. Any decoding exception gives null
     * instead of propagating.
     */
    public static Bitmap LoadFileAsBitmap(String filePath) {
        try {
            Bitmap bitmap = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(new File(filePath));
                bitmap = ImageDecoder.decodeBitmap(source);
            } else {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
            return bitmap;
        } catch(Exception e) {
            return null;
        }
    }

}
