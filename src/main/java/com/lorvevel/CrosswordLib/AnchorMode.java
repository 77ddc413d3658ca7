/*
 * Two-value enum with constants ABSOLUTE and RELATIVE; it carries no fields or behaviour.
 */
package com.lorvevel.CrosswordLib;

enum AnchorMode
{
    ABSOLUTE,
    RELATIVE
}
