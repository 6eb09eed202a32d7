package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Static facade: every method forwards its arguments unchanged to FileReadWrite, FileWalks or
 * FileUtils and adds no logic of its own.
 */
public abstract class Files extends FileUtils {
   /**
    * mask and marker are passed through untouched; this class never interprets them.
    */
   public static void writeText(File file, String text, Charset charset, int mask, Object marker) throws IOException {
      FileReadWrite.writeText(file, text, charset, mask, marker);
   }

   public static byte[] readBytes(File file) {
      return FileReadWrite.readBytes(file);
   }

   public static String readText(File file, Charset charset, int mask, Object marker) throws FileNotFoundException {
      return FileReadWrite.readText(file, charset, mask, marker);
   }

   public static void writeBytes(File file, byte[] bytes) {
      FileReadWrite.writeBytes(file, bytes);
   }

   public static void appendText(File file, String text, Charset charset, int mask, Object marker) throws IOException {
      FileReadWrite.appendText(file, text, charset, mask, marker);
   }

   public static FileWalk walk(File file) {
      return FileWalks.walk(file);
   }

   /**
    * Static method with the same signature as the inherited one; it hides it and simply calls it.
    */
   public static boolean deleteRecursively(File file) {
      return FileUtils.deleteRecursively(file);
   }

   public static String getExtension(File file) {
      return FileUtils.getExtension(file);
   }

   public static String getNameWithoutExtension(File file) {
      return FileUtils.getNameWithoutExtension(file);
   }

   public static File resolve(File file, String relative) {
      return FileUtils.resolve(file, relative);
   }
}
