/*
 * Empty placeholder class in the custom views package with no behavior.
 */
package com.lorrobex.local_app.ui.custom_views;

public class CustomMusicPlaybackControl {
}
