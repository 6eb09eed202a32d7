/*
 * Callback that receives a raw list and a position within it.
 */
package com.calritro.adapters;

import java.util.ArrayList;

public interface DeleteItemsAstromall {
    public void removeItem2(ArrayList astMall, int position);
}
