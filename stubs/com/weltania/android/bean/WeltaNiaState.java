/* Plain stand-in for the WeltaNia platform (another product), with only what ChuDianChannel uses. */
package com.weltania.android.bean;

/**
 * The platform's state handed to each step; ChuDianChannel reads nothing from it.
 */
public class WeltaNiaState {
}
