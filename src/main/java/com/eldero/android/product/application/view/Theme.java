package com.eldero.android.product.application.view;

/**
 * Light or dark look chosen for a material design dialog.
 */
public enum Theme {
    /**
     * Initializes a light theme for your material design dialog
     */
    LIGHT,
    /**
     * Initializes a dark theme for your material design dialog
     */
    DARK,
}
