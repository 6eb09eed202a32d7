package com.calritro.kundli.adapter;

/**
 * Declares an empty interface with no methods for implementers to define.
 */
public interface YoginiFourthAdapter$fourthAdapterItemClicked{
}
