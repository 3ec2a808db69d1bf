/*
 * A Material BottomNavigationView whose only change is defaulting to the
 * ym_BottomNavigationView_Style theme attribute when no style attribute is given.
 */
package ru.quasano.sdk.gui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.google.android.material.bottomnavigation.BottomNavigationView

import ru.quasano.sdk.gui.gui.R

class YmBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.ym_BottomNavigationView_Style
) : BottomNavigationView(context, attrs, defStyleAttr)
