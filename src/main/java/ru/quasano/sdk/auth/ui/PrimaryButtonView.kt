package ru.quasano.sdk.auth.ui

import android.content.Context
import android.util.AttributeSet

/** The SDK's main action button: gui's PrimaryButtonView. */
class PrimaryButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ru.quasano.sdk.gui.widget.button.PrimaryButtonView(context, attrs)
