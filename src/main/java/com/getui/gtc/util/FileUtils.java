/*
 * File helpers for a directory of dex files: recursive deletion, a copy that is kept only when its
 * hash matches, whole-array writes, and moving a name.dex file to and from a short hashed name.
 * deleteDexFiles, renameToHashed and restoreFromHashed all derive that hashed name the same way,
 * through computeHash. Most errors are caught and reported as boolean results rather than thrown.
 */
package com.getui.gtc.util;

import android.text.TextUtils;

import com.getui.gtc.data.SdkConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     * Null is ignored, and a directory is emptied depth first before it is deleted because
     * File.delete cannot remove a non-empty directory. Delete results and errors are discarded, so
     * a partial deletion passes silently.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        try {
            if (file.isFile()) {
                file.delete();
            } else {
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length != 0) {
                        for (File recursively : listFiles) {
                            deleteRecursively(recursively);
                        }
                        file.delete();
                        return;
                    }
                    file.delete();
                }
            }
        } catch (Throwable th) {
            th.toString();
        }
    }

    // Copies source to target and keeps the copy only if its hash equals hash.
    public static boolean copyIfHashMatches(File source, File target, String hash) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            // Opening target truncates any existing file there, which is why the catch deletes the
            // partial copy.
            fileOutputStream = new FileOutputStream(target);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byte[] chunk = new byte[read];
                System.arraycopy(buffer, 0, chunk, 0, read);
                bufferedOutputStream.write(chunk);
            }
            // The buffered bytes must reach the file before hashing, or the hash would cover a
            // truncated file.
            bufferedOutputStream.flush();
            String fileHash = HashUtils.fileHash(target.getAbsolutePath());
            // If the hash is null, equals throws, and the catch then deletes target and returns
            // false.
            if (!fileHash.equals(hash)) {
                deleteRecursively(target);
            }
            return fileHash.equals(hash);
        } catch (Exception e) {
            e.toString();
            deleteRecursively(target);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
        }
    }

    public static boolean deleteDexFiles(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            // Three names are removed under SdkConfig.dir: the bare name, name.dex and the hashed
            // name. The method returns true even when none of them existed.
            String dir = SdkConfig.dir;
            deleteFile(dir + "/" + name);
            deleteFile(dir + "/" + name + ".dex");
            String computeHash = computeHash(name);
            if (!TextUtils.isEmpty(computeHash)) {
                deleteFile(dir + "/" + computeHash);
            }
            return true;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    public static boolean renameToHashed(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        String computeHash = computeHash(name);
        if (TextUtils.isEmpty(computeHash)) {
            return false;
        }
        File dexFile = null;
        File hashedFile = null;
        try {
            dexFile = new File(dir + "/" + name + ".dex");
            if (dexFile.exists()) {
                hashedFile = new File(dir + "/" + computeHash);
                // Clearing the target first means whatever already holds the hashed name is
                // replaced by the moved dex file.
                deleteRecursively(hashedFile);
                return dexFile.renameTo(hashedFile);
            }
            // Having no dex file to move counts as success, and so does a failure caught below
            // once both paths are cleared.
            return true;
        } catch (Throwable th) {
            deleteRecursively(dexFile);
            deleteRecursively(hashedFile);
            return true;
        }
    }

    public static boolean writeBytes(byte[] data, String path) {
        // Overwrites path with the whole array. If opening or writing fails, it closes the stream
        // and returns false, while a failed close after a successful write still yields true.
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
        } catch (Throwable th) {
            try {
                th.toString();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException iOException) {
                        iOException.toString();
                    }
                }
            }
            return false;
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.toString();
        }
        return true;
    }

    private static void deleteFile(String path) {
        File file;
        try {
            file = new File(path);
        } catch (Throwable th) {
            th.toString();
            file = null;
        }
        // A null left by a failed File construction is passed on, and deleteRecursively ignores
        // it.
        deleteRecursively(file);
    }

    public static boolean restoreFromHashed(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        String computeHash = computeHash(name);
        if (TextUtils.isEmpty(computeHash)) {
            return false;
        }
        File hashedFile = null;
        File dexFile = null;
        try {
            hashedFile = new File(dir + "/" + computeHash);
            // Mirrors renameToHashed: the hashed file goes back to name.dex, replacing whatever is
            // there. A missing hashed file or a caught failure still returns true.
            if (hashedFile.exists()) {
                dexFile = new File(dir + "/" + name + ".dex");
                deleteRecursively(dexFile);
                return hashedFile.renameTo(dexFile);
            }
        } catch (Throwable th) {
            deleteRecursively(dexFile);
            deleteRecursively(hashedFile);
        }
        return true;
    }

    // Eight characters of the hash serve as the file name.
    private static String computeHash(String name) {
        String hash;
        try {
            // substring(12, 20) takes characters 12 to 19, so a hash shorter than 20 characters
            // throws and yields null, which the rename methods treat as failure and deleteDexFiles
            // skips.
            hash = HashUtils.hash(name).substring(12, 20);
        } catch (Exception e) {
            e.toString();
            hash = null;
        }
        return hash;
    }
}
