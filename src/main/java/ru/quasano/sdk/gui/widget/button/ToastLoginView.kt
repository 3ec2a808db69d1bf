/*
 * Builds a horizontal, pill-shaped login row in code from an avatar, a single-line account name
 * that takes the free width, and an action caption. The constructor sets the background, press
 * animation, padding and children once. After that, the three public properties only write text or
 * a drawable into those children, and the getters read the text back from them.
 */
package ru.quasano.sdk.gui.widget.button

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.avatar.AvatarActiveDefaultView
import ru.quasano.sdk.gui.widget.avatar.AvatarView
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View

/**
 * Виджет кнопки входа: аватар, имя аккаунта и подпись действия.
 */
class ToastLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: AvatarView
    private val accountNameView: TextView
    private val actionButton: TextView

    init {
        // getPrimaryButtonBackground hands a colour to this lambda, which turns it into a solid
        // GradientDrawable with corners of the ym_space2XL dimension.
        background = getPrimaryButtonBackground(context) {
            GradientDrawable().apply {
                setColor(it)
                cornerRadius = context.resources.getDimension(R.dimen.ym_space2XL)
            }
        }

        // State-list animators exist only from API 21, so older devices get no press animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.toast_login_state_list_anim)
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Only the end side is padded, because the avatar's own margins give the start, top and
        // bottom inset.
        setPadding(
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.ym_spaceXL),
            0
        )

        avatarView = AvatarActiveDefaultView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                val size = resources.getDimensionPixelSize(R.dimen.ym_spaceXS)
                setMargins(
                    size,
                    size,
                    resources.getDimensionPixelSize(R.dimen.ym_spaceS),
                    size
                )
            }
            // The avatar starts clickable but disabled, and nothing in this class changes either
            // flag later.
            isClickable = true
            isEnabled = false
        }

        accountNameView = TextBodyView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Weight 1 and a single ellipsized line let a long name shrink and end in an
                // ellipsis instead of pushing the action caption out of the row.
                weight = 1f
            }

            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END

            TextViewCompat.setTextAppearance(this, R.style.Text_Body_Inverse)
        }

        actionButton = TextCaption1View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            setPadding(
                resources.getDimensionPixelSize(R.dimen.ym_spaceL),
                0,
                0,
                0
            )

            TextViewCompat.setTextAppearance(this, R.style.Text_Headline1_Secondary_Inverse)
        }

        // The order of the addView calls fixes the left-to-right order: avatar, name, action.
        addView(avatarView)
        addView(accountNameView)
        addView(actionButton)
    }

    /**
     * Имя аккаунта, которое отображается рядом с аватаром.
     */
    var accountName: String
        get() = accountNameView.text.toString()
        set(value) {
            accountNameView.text = value
        }

    /**
     * Подпись действия.
     */
    var actionText: String
        get() = actionButton.text.toString()
        set(value) {
            actionButton.text = value
        }

    /**
     * Drawable аватара.
     */
    var avatarDrawable: Drawable? = null
        set(value) {
            field = value
            // A null value is stored in the field but not passed on, so the avatar keeps showing
            // its previous drawable.
            value?.let { avatarView.setDrawable(it) }
        }
}
