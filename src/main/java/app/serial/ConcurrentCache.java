/*
 * Wraps one untyped ConcurrentHashMap created per instance and exposes it through a static
 * accessor that takes the owning instance.
 */
package app.serial;

import java.util.concurrent.ConcurrentHashMap;

final class ConcurrentCache {
   private final ConcurrentHashMap cache;

   public ConcurrentCache() {
      this.cache = new ConcurrentHashMap();
   }

   /**
    * Returns the live map, not a copy, so changes through it show in the owner; a null owner
    * throws NullPointerException.
    */
   public static final ConcurrentHashMap getCache(ConcurrentCache owner) {
      return owner.cache;
   }
}
