/*
 * Gives the app its own FileProvider subclass, adding no behaviour.
 */
package com.pridevio.sunflower;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
