package ru.quasano.sdk.auth.ui

import android.content.Context
import android.util.AttributeSet

/** The SDK's screen top bar: gui's TopBarDefault. */
class TopBarDefault @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ru.quasano.sdk.gui.widget.TopBarDefault(context, attrs)
