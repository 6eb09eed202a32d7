package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

/**
 * Static facade: every method forwards its arguments to kotlin.io's FilesKt and adds no logic of
 * its own.
 */
public abstract class Files {
   /**
    * mask and marker are accepted and not interpreted: every argument is always given.
    */
   public static void writeText(File file, String text, Charset charset, int mask, Object marker) throws IOException {
      FilesKt.writeText(file, text, charset);
   }

   public static byte[] readBytes(File file) {
      return FilesKt.readBytes(file);
   }

   public static String readText(File file, Charset charset, int mask, Object marker) throws FileNotFoundException {
      return FilesKt.readText(file, charset);
   }

   public static void writeBytes(File file, byte[] bytes) {
      FilesKt.writeBytes(file, bytes);
   }

   public static void appendText(File file, String text, Charset charset, int mask, Object marker) throws IOException {
      FilesKt.appendText(file, text, charset);
   }

   public static FileTreeWalk walk(File file) {
      return FilesKt.walk(file, FileWalkDirection.TOP_DOWN);
   }

   /**
    * Deletes the file, or the directory with everything in it.
    */
   public static boolean deleteRecursively(File file) {
      return FilesKt.deleteRecursively(file);
   }

   public static String getExtension(File file) {
      return FilesKt.getExtension(file);
   }

   public static String getNameWithoutExtension(File file) {
      return FilesKt.getNameWithoutExtension(file);
   }

   public static File resolve(File file, String relative) {
      return FilesKt.resolve(file, relative);
   }
}
