/*
 * Subclasses FileProvider unchanged so the app has its own provider class.
 */
package cn.ac.melvatec.pese.base;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
