package com.calritro.cart;

/**
 * A product intake screen that collects photos. PhotosAdapter reports each tap on a photo tile to
 * it: "add" on the empty tile, "delete" on a photo, with the tile's position.
 */
public interface ProductIntakeForm {
    void handlePhotoAction(String action, int position);
}
