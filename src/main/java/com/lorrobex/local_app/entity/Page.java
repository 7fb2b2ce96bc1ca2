/*
 * Adds no fields or behaviour of its own to Articles.
 */
package com.lorrobex.local_app.entity;

public class Page extends Articles {
}
