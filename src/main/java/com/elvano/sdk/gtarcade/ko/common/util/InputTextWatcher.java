package com.elvano.sdk.gtarcade.ko.common.util;

import android.text.TextWatcher;

/**
 * Text watcher handed to InputLayout.setInputWatcher; adds nothing to TextWatcher.
 */
public interface InputTextWatcher extends TextWatcher {
}
