/*
 * Bundles a weight, width, height and text as read-only values.
 */
package com.lorlazo.app.util

class LayoutParamsData(val weight: Float, val width: Int, val height: Int, val text: String)
