/*
 * Declares an empty type with no fields or methods.
 */
package com.lorrobex.local_app.entity;

public class Sweepstake {

}
