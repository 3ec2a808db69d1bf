package ru.quasano.sdk.gui

import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.quasano.sdk.gui.gui.R

/** The library's theme over the test application. */
fun guiContext() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Gui)

/** Attributes as a layout file would give them: attr id to its XML value. */
fun xml(vararg attrs: Pair<Int, String>): AttributeSet =
    Robolectric.buildAttributeSet().apply { attrs.forEach { (id, value) -> addAttribute(id, value) } }.build()

/** A resumed activity in the library's theme. */
fun guiActivity(): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.Theme_Gui)
    return controller.setup().get()
}
