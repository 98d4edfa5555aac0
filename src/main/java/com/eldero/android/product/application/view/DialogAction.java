package com.eldero.android.product.application.view;

/**
 * The three buttons a dialog can report as pressed.
 */
public enum DialogAction {
    /**
     * Stands for the positive action
     */
    POSITIVE,
    /**
     * Stands for the neutral action
     */
    NEUTRAL,
    /**
     * Stands for the negative action
     */
    NEGATIVE,
}
