/*
 * Empty FileProvider subclass; it inherits all FileProvider behaviour unchanged.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.provider;

import android.support.v4.content.FileProvider;

public class MLKitProvider extends FileProvider {

}
