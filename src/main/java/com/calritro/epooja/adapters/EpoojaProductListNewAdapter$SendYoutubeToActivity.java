/*
 * An interface with no methods; implementing it adds no behavior.
 */
package com.calritro.epooja.adapters;

public interface EpoojaProductListNewAdapter$SendYoutubeToActivity {
}
