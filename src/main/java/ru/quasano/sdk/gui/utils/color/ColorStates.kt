/*
 * Builds colour state lists for views, and Java callers reach them as
 * ColorStates.getFadeColorState(context) and the like. Link, action, fade and ghost colours follow
 * the theme when it defines the attribute; primary, inverse and alert colours come straight from
 * resources.
 */
@file:JvmName("ColorStates")

package ru.quasano.sdk.gui.utils.color

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.quasano.sdk.gui.gui.R

/**
 * The colour of a theme attribute, or of the given colour resource when the theme lacks it.
 */
private fun Context.themed(@AttrRes attr: Int, @ColorRes fallback: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else ContextCompat.getColor(this, fallback)
}

/**
 * [enabled] while enabled, color_type_disable while disabled.
 */
private fun Context.enabledState(enabled: Int) = ColorStateList(
    arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
    intArrayOf(ContextCompat.getColor(this, R.color.color_type_disable), enabled)
)

/**
 * Every list here except ghost goes through enabledState. A list takes the first entry that
 * matches, and the empty state set matches any state, so the disabled entry must come first: a
 * disabled view gets color_type_disable and any other view gets the given colour.
 */
fun Context.getLinkTextColorState(): ColorStateList = enabledState(themed(R.attr.colorLink, R.color.color_link))

fun Context.getPrimaryTextColorState(): ColorStateList = enabledState(ContextCompat.getColor(this, R.color.color_type_primary))

fun Context.getPrimaryBackgroundColorState(): ColorStateList = enabledState(themed(R.attr.colorAction, R.color.color_action))

fun Context.getPrimaryInverseTextColorState(): ColorStateList = enabledState(ContextCompat.getColor(this, R.color.color_type_inverse))

fun Context.getFadeColorState(): ColorStateList = enabledState(themed(R.attr.colorFadeTint, R.color.color_fade))

/**
 * Ghost keeps one colour in every state, disabled included.
 */
fun Context.getGhostColorState(): ColorStateList = ColorStateList.valueOf(themed(R.attr.colorGhostTint, R.color.color_ghost))

fun Context.getAlertColorState(): ColorStateList = enabledState(ContextCompat.getColor(this, R.color.color_alert))
