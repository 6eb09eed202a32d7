package com.calritro.kundli.adapter;

/**
 * Empty interface that SearchLocation implements to hand itself to LocationAdapter.
 */
public interface LocationAdapter$LocationItemClick{

}
