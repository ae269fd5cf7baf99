/*
 * An empty final class with no fields or methods.
 */
package com.prisario.appwall;

public final class AppWallUtils {

}
