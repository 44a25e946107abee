/*
 * Styles buttons and their labels from resource flags (square or rounded shape, challenge mode,
 * app type), an app-wide theme setting, and colours from ColorHelper or a settings response cached
 * in preferences. Most functions follow one path. They pick a shape drawable from resources or a
 * flat colour, mutate it and recolour its fill and stroke, then set the text colour and the
 * enabled state. Last, getBackgroundDrawable wraps the result in a RippleDrawable that shows one
 * colour when pressed. Each function that adds a ripple first replaces the background, so calling
 * it again does not nest ripples. The theme setting is read through the application context, while
 * night mode is read from the passed activity or view.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.AppType

/**
 * Fills a FrameLayout used as a button with a brand colour and colours its label TextView. Square
 * builds set a flat colour with setBackgroundColor. Other builds load the buttondisable shape and
 * recolour its fill, so the rounded outline comes from that resource. Both paths leave the view
 * enabled and wrapped in a ripple.
 */
fun setContainedButtonWithImage(
    context: Activity,
    button: FrameLayout,
    txtView: TextView
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            // Challenge mode uses the secondary colour with grey0 text, and also tints the label's
            // compound drawables grey0 so icons match the text. The non-challenge branch leaves
            // drawable tints as they were.
            button.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            txtView.setTextColor(ContextCompat.getColor(context, R.color.grey0))
            TextViewCompat.setCompoundDrawableTintList(
                txtView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.grey0
                    )
                )
            )

        } else {
            button.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            txtView.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        button.isEnabled = true
    } else {

        // Loading the resource afresh drops any ripple left by an earlier call, so ripples never
        // stack.
        button.background = ContextCompat.getDrawable(context, R.drawable.buttondisable)
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            txtView.setTextColor(ContextCompat.getColor(context, R.color.grey0))
            TextViewCompat.setCompoundDrawableTintList(
                txtView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.grey0
                    )
                )
            )
            // mutate() gives this view its own drawable state, so setColor does not recolour other
            // views that loaded the same resource. The cast throws ClassCastException if the
            // resource is not a shape drawable.
            val backgroundGradient: GradientDrawable =
                button.background.mutate() as GradientDrawable
            backgroundGradient.setColor(
                Color.parseColor(ColorHelper.secondaryColor)
            )
            button.background = backgroundGradient
        } else {
            txtView.setTextColor(ContextCompat.getColor(context, R.color.white))
            val backgroundGradient: GradientDrawable =
                button.background.mutate() as GradientDrawable
            backgroundGradient.setColor(
                Color.parseColor(ColorHelper.primaryColor)
            )
            button.background = backgroundGradient
        }
        button.isEnabled = true

    }
    // The pressed colour is always the primary colour passed to darkenColor with 0.76, even in the
    // challenge branches where the fill is the secondary colour. The current background, mutated
    // again, becomes the ripple's content.
    button.background = getBackgroundDrawable(
        darkenColor(
            Color.parseColor(
                ColorHelper.primaryColor
            ), 0.76.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Styles a FrameLayout and its label as an outlined button: a bgColor1 fill with a 5 px stroke in
 * the primary colour. The label text colour and its compound-drawable tint are chosen from the app
 * type, the theme setting and night mode. The two shape branches then differ only in the drawable
 * resource they start from.
 */
fun buyGiftSetOutlinedButton(
    context: Activity,
    button: FrameLayout,
    txtView: TextView
) {
    val isChallenge = context.resources.getBoolean(R.bool.isChallenge)
    // EtfPod apps default to primaryTextColor for the label, and every other app type defaults to
    // primaryColor. The defaults stand when the theme setting is 0, an unlisted value, unreadable
    // because the application context is null, or 2 while night mode is undefined.
    var textColor = if (context.resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
        Color.parseColor(ColorHelper.primaryTextColor)
    } else {
        Color.parseColor(ColorHelper.primaryColor)
    }
    var btnTextViewColor = ColorStateList.valueOf(
        Color.parseColor(ColorHelper.primaryColor)
    )
    // Theme setting: 2 follows the device's night mode
    when (OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme)) {
        // Dark setting: challenge builds keep the secondary colour for text and other builds use
        // white. The drawable tint becomes white in both cases.
        1 -> {
            textColor = if (isChallenge) {
                Color.parseColor(ColorHelper.secondaryColor)
            } else {
                ContextCompat.getColor(context, R.color.white)
            }
            btnTextViewColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Night NO sets both
        // colours to primary. So an EtfPod build under setting 2 by day ends with primary text,
        // while under setting 0 it keeps primaryTextColor.
        2 -> when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                textColor = if (isChallenge) {
                    Color.parseColor(ColorHelper.secondaryColor)
                } else {
                    ContextCompat.getColor(context, R.color.white)
                }
                btnTextViewColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                textColor = Color.parseColor(ColorHelper.primaryColor)
                btnTextViewColor = ColorStateList.valueOf(
                    Color.parseColor(ColorHelper.primaryColor)
                )
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }
    }

    // The tint reaches only the compound drawables. The text colour itself is applied inside the
    // shape branches below.
    TextViewCompat.setCompoundDrawableTintList(
        txtView,
        btnTextViewColor
    )

    if (context.resources.getBoolean(R.bool.isSquareButton)) {

        // After recolouring, fill and stroke are the same in both branches, so only the attributes
        // each resource sets itself tell the two variants apart.
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttonwithstrokegoldgym)
        txtView.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(
            ContextCompat.getColor(
                context,
                R.color.bgColor1
            )
        )
        // setStroke takes its width in pixels, so 5 is not scaled for screen density.
        backgroundGradient.setStroke(
            5,
            Color.parseColor(ColorHelper.primaryColor)
        )
        button.background = backgroundGradient
        button.isEnabled = true

    } else {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        txtView.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(
            ContextCompat.getColor(
                context,
                R.color.bgColor1
            )
        )
        backgroundGradient.setStroke(
            5,
            Color.parseColor(ColorHelper.primaryColor)
        )
        button.background = backgroundGradient
        button.isEnabled = true

    }
    // The pressed colour is white passed to darkenColor with 0.92, the same under every theme.
    button.background = getBackgroundDrawable(
        darkenColor(
            ContextCompat.getColor(
                context,
                R.color.white
            ), 0.92.toFloat()
        ), button.background.mutate()
    )
}


/**
 * Button version of the contained style, with no drawable tints. Square builds get a flat primary
 * or secondary colour, and other builds recolour the buttondisable shape. On rounded builds
 * outside challenge mode, EtfPod apps get primaryTextColor text and other apps get white. Square
 * builds always use white or grey0.
 */
fun setContainedButton(
    context: Activity,
    button: Button
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            // setBackgroundColor replaces any background that is not a ColorDrawable, including a
            // ripple from an earlier call, so this branch also avoids nesting.
            button.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            button.setTextColor(ContextCompat.getColor(context, R.color.grey0))
        } else {
            button.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            button.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        button.isEnabled = true
    } else {
        button.background = ContextCompat.getDrawable(context, R.drawable.buttondisable)
        val textColor =
            if (context.resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                Color.parseColor(ColorHelper.primaryTextColor)
            } else {
                ContextCompat.getColor(context, R.color.white)
            }

        if (context.resources.getBoolean(R.bool.isChallenge)) {
            button.setTextColor(ContextCompat.getColor(context, R.color.grey0))
            val backgroundGradient: GradientDrawable =
                button.background.mutate() as GradientDrawable
            backgroundGradient.setColor(
                Color.parseColor(ColorHelper.secondaryColor)
            )
            button.background = backgroundGradient
        } else {
            button.setTextColor(textColor)
            val backgroundGradient: GradientDrawable =
                button.background.mutate() as GradientDrawable
            backgroundGradient.setColor(
                Color.parseColor(ColorHelper.primaryColor)
            )
            button.background = backgroundGradient
        }
        button.isEnabled = true
    }
    // As in the FrameLayout version, the ripple colour comes from the primary colour at 0.76
    // whichever fill was chosen.
    button.background = getBackgroundDrawable(
        darkenColor(
            Color.parseColor(
                ColorHelper.primaryColor
            ), 0.76.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Outlined Button style: a 5 px primary stroke around a fill and text colour chosen from the theme
 * setting. Unlike buyGiftSetOutlinedButton, it varies the fill too, and it sets no drawable tint.
 */
fun setOutlinedButton(
    context: Activity,
    button: Button
) {
    val isChallenge = context.resources.getBoolean(R.bool.isChallenge)
    // Defaults are primary text on bgColor1. They are kept when the theme lookup yields null or an
    // unlisted value, or when night mode is undefined.
    var textColor = Color.parseColor(ColorHelper.primaryColor)
    var bgColor = ContextCompat.getColor(
        context,
        R.color.bgColor1
    )
    // Theme setting: 2 follows the device's night mode
    when (OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme)) {
        // Example: setting 0 gives primary text on white. Setting 2 in night NO also gives primary
        // text but keeps the bgColor1 default rather than white.
        0 -> {
            textColor = Color.parseColor(ColorHelper.primaryColor)
            bgColor = ContextCompat.getColor(
                context,
                R.color.white
            )
        }
        1 -> {
            bgColor = ContextCompat.getColor(
                context,
                R.color.bgColor1
            )
            textColor = if (isChallenge) {
                Color.parseColor(ColorHelper.secondaryColor)
            } else {
                ContextCompat.getColor(context, R.color.white)
            }
        }
        2 -> when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                bgColor = ContextCompat.getColor(
                    context,
                    R.color.bgColor1
                )
                textColor = if (isChallenge) {
                    Color.parseColor(ColorHelper.secondaryColor)
                } else {
                    ContextCompat.getColor(context, R.color.white)
                }
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                textColor = Color.parseColor(ColorHelper.primaryColor)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }
    }

    // Both branches apply the same colours and stroke and differ only in the starting resource.
    if (context.resources.getBoolean(R.bool.isSquareButton)) {

        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttonwithstrokegoldgym)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(bgColor)
        backgroundGradient.setStroke(
            5,
            Color.parseColor(ColorHelper.primaryColor)
        )
        button.background = backgroundGradient
        button.isEnabled = true

    } else {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(bgColor)
        backgroundGradient.setStroke(
            5,
            Color.parseColor(ColorHelper.primaryColor)
        )
        button.background = backgroundGradient
        button.isEnabled = true

    }
    // The pressed colour derives from white, not from the chosen fill.
    button.background = getBackgroundDrawable(
        darkenColor(
            ContextCompat.getColor(
                context,
                R.color.white
            ), 0.92.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Sets only the text colour of a TextView from the theme setting: primary for the light setting,
 * white for the dark one. Night mode is read from the TextView's own resources, while white is
 * resolved through the passed activity. A null application context, an unlisted setting or
 * undefined night mode leaves the current colour as it was.
 */
fun TextView.setTextViewColor(
    context: Activity
) {
    // Theme setting: 2 follows the device's night mode
    when (OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme)) {
        0 -> {
            setTextColor(Color.parseColor(ColorHelper.primaryColor))
        }
        1 -> {
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        2 -> when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                setTextColor(Color.parseColor(ColorHelper.primaryColor))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }
    }
}

/**
 * Outlined style for a FrameLayout button: a 2 px blockGreen stroke on bgColor1, with the label in
 * blackAndWhiteColor. No brand colours or theme setting are read, so the result depends only on
 * resources and the shape flag.
 */
fun setBlockOutlinedButton(
    context: Activity,
    btnStart: FrameLayout, txvStart: TextView
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        btnStart.background =
            ContextCompat.getDrawable(context, R.drawable.buttonwithstrokegoldgym)
        txvStart.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
        val backgroundGradient: GradientDrawable =
            btnStart.background.mutate() as GradientDrawable
        backgroundGradient.setColor(ContextCompat.getColor(context, R.color.bgColor1))
        backgroundGradient.setStroke(
            2,
            ContextCompat.getColor(context, R.color.blockGreen)
        )
        btnStart.background = backgroundGradient
        btnStart.isEnabled = true

    } else {
        btnStart.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        txvStart.setTextColor(ContextCompat.getColor(context, R.color.blackAndWhiteColor))
        val backgroundGradient: GradientDrawable =
            btnStart.background.mutate() as GradientDrawable
        backgroundGradient.setColor(ContextCompat.getColor(context, R.color.bgColor1))
        backgroundGradient.setStroke(
            2,
            ContextCompat.getColor(context, R.color.blockGreen)
        )// For stroke border
        btnStart.background = backgroundGradient
        btnStart.isEnabled = true

    }
    // Color.WHITE is used directly rather than R.color.white, so resource overrides do not affect
    // this pressed colour.
    btnStart.background = getBackgroundDrawable(
        darkenColor(
            Color.WHITE, 0.92.toFloat()
        ), btnStart.background.mutate()
    )
}

/**
 * Gives a Button the disabled look and disables it. No ripple is added, and replacing the
 * background discards any ripple from an earlier enabled style. On rounded builds EtfPod apps get
 * etfDisableColor text; every other case uses white.
 */
fun setDisabledButton(
    context: Activity,
    button: Button
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablegoldgym)
        button.setTextColor(ContextCompat.getColor(context, R.color.white))
        button.isEnabled = false
    } else {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisable)
        if (context.resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            button.setTextColor(ContextCompat.getColor(context, R.color.etfDisableColor))
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        button.isEnabled = false
    }
}

/**
 * Same flow as setContainedButton, except that rounded builds outside challenge mode always get
 * white text, with no EtfPod case. Only challenge builds use secondaryColor; all others fill with
 * primaryColor.
 */
fun setSecondaryColorContainedButton(
    context: Activity,
    button: Button
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            button.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            button.setTextColor(ContextCompat.getColor(context, R.color.grey0))
        } else {
            button.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            button.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        button.isEnabled = true
    } else {
        button.background = ContextCompat.getDrawable(context, R.drawable.buttondisable)
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            button.setTextColor(ContextCompat.getColor(context, R.color.grey0))
            val backgroundGradient: GradientDrawable =
                button.background.mutate() as GradientDrawable
            backgroundGradient.setColor(
                Color.parseColor(ColorHelper.secondaryColor)
            )
            button.background = backgroundGradient
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.white))
            val backgroundGradient: GradientDrawable =
                button.background.mutate() as GradientDrawable
            backgroundGradient.setColor(
                Color.parseColor(ColorHelper.primaryColor)
            )
            button.background = backgroundGradient
        }
        button.isEnabled = true
    }
    button.background = getBackgroundDrawable(
        darkenColor(
            Color.parseColor(
                ColorHelper.primaryColor
            ), 0.76.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Wraps a background in a RippleDrawable whose ripple colour is pressedColor, with no separate
 * mask layer. The passed drawable becomes the ripple's content, which is why callers pass a
 * mutated background.
 */
fun getBackgroundDrawable(
    pressedColor: Int, backgroundDrawable: Drawable
): RippleDrawable = RippleDrawable(getPressedState(pressedColor), backgroundDrawable, null)

/**
 * One entry with an empty state set. An empty set matches any state, so the list resolves to
 * pressedColor whatever state the view is in.
 */
fun getPressedState(
    pressedColor: Int
) = ColorStateList(
    arrayOf(IntArray(0)), intArrayOf(pressedColor)
)

/**
 * Contained style with a fill colour and enabled flag supplied by the caller. Disabled buttons get
 * a disable drawable and no ripple, and their text colour is left unchanged. Enabled buttons get
 * white or grey0 text and a ripple from color at 0.76.
 */
fun setContainedButtons(
    context: Activity,
    isButtonDisabled: Boolean,
    button: Button,
    color: Int
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            isButtonDisabled.let { isDisable ->
                if (isDisable) {
                    // The square disabled look uses buttondisablegoldgym without recolouring, the
                    // same drawable setDisabledButton uses on square builds.
                    button.background =
                        ContextCompat.getDrawable(context, R.drawable.buttondisablegoldgym)
                    button.isEnabled = false
                } else {
                    button.setBackgroundColor(color)
                    button.setTextColor(ContextCompat.getColor(context, R.color.grey0))
                    button.isEnabled = true
                }
            }
        } else {
            isButtonDisabled.let { isDisable ->
                if (isDisable) {
                    button.background =
                        ContextCompat.getDrawable(context, R.drawable.buttondisablegoldgym)
                    button.isEnabled = false
                } else {
                    button.setBackgroundColor(color)
                    button.setTextColor(Color.WHITE)
                    button.isEnabled = true
                }
            }
        }
    } else {
        isButtonDisabled.let { isDisable ->
            if (isDisable) {
                button.background = ContextCompat.getDrawable(context, R.drawable.buttondisable)
                button.isEnabled = false
            } else {
                // The enabled path loads the same buttondisable shape as the disabled one and then
                // overrides its fill with color. So enabled and disabled rounded buttons differ
                // only in fill and text colour.
                button.background = ContextCompat.getDrawable(context, R.drawable.buttondisable)
                if (context.resources.getBoolean(R.bool.isChallenge)) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.grey0))
                } else {
                    button.setTextColor(Color.WHITE)
                }
                val backgroundGradient: GradientDrawable =
                    button.background.mutate() as GradientDrawable
                backgroundGradient.setColor(color)
                button.background = backgroundGradient
                button.isEnabled = true
            }
        }
    }
    // Only enabled buttons are wrapped. A disabled button keeps the plain drawable set above, so
    // it shows no press feedback.
    if (!isButtonDisabled) {
        button.background = getBackgroundDrawable(
            darkenColor(
                color, 0.76.toFloat()
            ), button.background.mutate()
        )
    }
}


/**
 * Outlined style with text, fill and stroke colours chosen by the caller and a 5 px stroke.
 * Challenge builds ignore textColor and use the secondary colour. The disabled flag only sets
 * isEnabled: colours and ripple are the same either way, so a disabled button looks the same
 * unless the caller passes other colours.
 */
fun setOutlinedButtons(
    context: Activity,
    isButtonDisabled: Boolean,
    button: Button,
    textColor: Int,
    color: Int,
    strokeColor: Int
) {
    if (context.resources.getBoolean(R.bool.isSquareButton)) {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttonwithstrokegoldgym)
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            button.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        } else {
            button.setTextColor(textColor)
        }
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(color)
        backgroundGradient.setStroke(
            5,
            strokeColor
        )
        button.background = backgroundGradient
    } else {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        if (context.resources.getBoolean(R.bool.isChallenge)) {
            button.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        } else {
            button.setTextColor(textColor)
        }
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(color)
        backgroundGradient.setStroke(
            5,
            strokeColor
        )
        button.background = backgroundGradient
    }
    button.isEnabled = !isButtonDisabled
    // The pressed colour comes from the fill colour at 0.92, not from white and not at the
    // contained styles' 0.76.
    button.background = getBackgroundDrawable(
        darkenColor(
            color, 0.92.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Outlined style whose colours come from a SettingsInfo cached as JSON under settingsResponse in
 * the default preferences. When nothing is stored it falls back to ColorHelper. Text and fill are
 * chosen per app type and night mode, and the stroke follows the cached primary colour. Both shape
 * variants then apply these colours the same way.
 */
fun setOutlinedButtonLanding(
    context: Activity,
    button: Button,
) {
    val appType = context.resources.getInteger(R.integer.appType)
    val isSquareButton = context.resources.getBoolean(R.bool.isSquareButton)

    var textColor = Color.parseColor(ColorHelper.primaryColor)
    var bgColor = ContextCompat.getColor(
        context,
        R.color.bgColor1
    )
    var strokeColor = Color.parseColor(ColorHelper.primaryColor)

    // A missing key yields null, mapped to an empty string, so a missing value and an empty value
    // both skip parsing and keep the defaults.
    val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    val data = preferences.get<String>(
        "settingsResponse",
        null
    ) ?: ""

    // The TypeToken gives Gson SettingsInfo? as the target type, and the parsed value is then cast
    // to SettingsInfo.
    val turnsType = object : TypeToken<SettingsInfo?>() {}.getType()
    if (data.isNotEmpty()) {
        // Exceptions from Gson on malformed JSON, or from parseColor on a malformed colour string,
        // are not caught here and reach the caller.
        val modelResponse = Gson().fromJson<Any>(data, turnsType) as SettingsInfo
        // Example: EtfPod at night uses the cached primaryColor on bgColor1, and by day the cached
        // primaryTextColor on bgColor1. Undefined night mode keeps the ColorHelper primary text.
        // Other app types always get cached primary text on white.
        if (appType == AppType.EtfPod.ordinal) {
            when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    textColor = Color.parseColor(modelResponse.primaryColor)
                    bgColor = ContextCompat.getColor(
                        context,
                        R.color.bgColor1
                    )
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    textColor = Color.parseColor(modelResponse.primaryTextColor)
                    bgColor = ContextCompat.getColor(
                        context,
                        R.color.bgColor1
                    )
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
            }
        } else {
            textColor = Color.parseColor(modelResponse.primaryColor)
            bgColor = ContextCompat.getColor(
                context,
                R.color.white
            )
        }
        // Once data exists, the stroke follows the cached primary colour in every app type and
        // mode.
        strokeColor = Color.parseColor(modelResponse.primaryColor)
    }
    if (isSquareButton) {

        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttonwithstrokegoldgym)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(bgColor)
        backgroundGradient.setStroke(
            5,
            strokeColor
        )
        button.background = backgroundGradient
        button.isEnabled = true

    } else {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(bgColor)
        backgroundGradient.setStroke(
            5,
            strokeColor
        )
        button.background = backgroundGradient
        button.isEnabled = true

    }
    button.background = getBackgroundDrawable(
        darkenColor(
            ContextCompat.getColor(
                context,
                R.color.white
            ), 0.92.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Filled variant of the landing style. The shape's fill and stroke take the same colour, so the
 * outline blends into the fill. With cached settings both use the cached primaryColor. Without
 * them both use ColorHelper.primaryColor, with white text.
 */
fun setContainedButtonLanding(
    context: Activity,
    button: Button
) {
    val appType = context.resources.getInteger(R.integer.appType)
    val isSquareButton = context.resources.getBoolean(R.bool.isSquareButton)

    var textColor = ContextCompat.getColor(
        context,
        R.color.white
    )
    var bgColor = Color.parseColor(ColorHelper.primaryColor)
    var strokeColor = Color.parseColor(ColorHelper.primaryColor)

    val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    val data = preferences.get<String>(
        "settingsResponse",
        null
    ) ?: ""

    val turnsType = object : TypeToken<SettingsInfo?>() {}.getType()
    if (data.isNotEmpty()) {
        val modelResponse = Gson().fromJson<Any>(data, turnsType) as SettingsInfo
        // The EtfPod text colour is read from ColorHelper, not from the cached model, so only fill
        // and stroke follow the cached settings.
        textColor = if (appType == AppType.EtfPod.ordinal) {
            Color.parseColor(ColorHelper.primaryTextColor)
        } else {
            ContextCompat.getColor(
                context,
                R.color.white
            )
        }
        bgColor = Color.parseColor(modelResponse.primaryColor)
        strokeColor = Color.parseColor(modelResponse.primaryColor)
    }
    if (isSquareButton) {

        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttonwithstrokegoldgym)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(bgColor)
        backgroundGradient.setStroke(
            5,
            strokeColor
        )
        button.background = backgroundGradient
        button.isEnabled = true

    } else {
        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(bgColor)
        backgroundGradient.setStroke(
            5,
            strokeColor
        )
        button.background = backgroundGradient
        button.isEnabled = true

    }
    // The pressed colour again derives from white rather than the fill, as in the outlined landing
    // style.
    button.background = getBackgroundDrawable(
        darkenColor(
            ContextCompat.getColor(
                context,
                R.color.white
            ), 0.92.toFloat()
        ), button.background.mutate()
    )
}

/**
 * Styles a login Button for the enabled or disabled state. Both states start from
 * buttondisablewithstroke with the same translucent blockBgColor1 fill and a 2 px stroke. Enabled
 * uses blockBgColor2 for stroke and text, and disabled uses grey2. No ripple is added in either
 * state.
 */
fun setBlockLoginButton(
    isBtnEnable: Boolean,
    context: Activity,
    button: Button,
) {
    if (isBtnEnable) {
        val strokeColor = ContextCompat.getColor(context, R.color.blockBgColor2)

        val textColor = ContextCompat.getColor(context, R.color.blockBgColor2)
        // setAlphaComponent takes alpha in 0 to 255 and replaces the colour's own alpha, so 60
        // gives about 60/255, roughly 24% opacity.
        val solidColor = ColorUtils.setAlphaComponent(
            getColorCompat(
                context,
                R.color.blockBgColor1
            ), 60
        )

        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(solidColor)
        backgroundGradient.setStroke(
            2,
            strokeColor
        )
        button.background = backgroundGradient
        button.isEnabled = true
    } else {
        val strokeColor = ContextCompat.getColor(context, R.color.grey2)

        val textColor = ContextCompat.getColor(context, R.color.grey2)
        val solidColor = ColorUtils.setAlphaComponent(
            getColorCompat(
                context,
                R.color.blockBgColor1
            ), 60
        )

        button.background =
            ContextCompat.getDrawable(context, R.drawable.buttondisablewithstroke)
        button.setTextColor(textColor)
        val backgroundGradient: GradientDrawable =
            button.background.mutate() as GradientDrawable
        backgroundGradient.setColor(solidColor)
        backgroundGradient.setStroke(
            2,
            strokeColor
        )
        button.background = backgroundGradient
        button.isEnabled = false
    }
}

/**
 * The same styles called on the activity itself, as screens and sheets also write them.
 */
@JvmName("setContainedButtonOn")
fun Activity.setContainedButton(button: Button) = setContainedButton(this, button)

/**
 * Activity-receiver form of setDisabledButton. JvmName gives it a JVM name distinct from the
 * top-level function, which takes the same Activity and Button parameters.
 */
@JvmName("setDisabledButtonOn")
fun Activity.setDisabledButton(button: Button) = setDisabledButton(this, button)

/**
 * Activity-receiver form of setSecondaryColorContainedButton, renamed on the JVM for the same
 * signature reason.
 */
@JvmName("setSecondaryColorContainedButtonOn")
fun Activity.setSecondaryColorContainedButton(button: Button) = setSecondaryColorContainedButton(this, button)

/**
 * Activity-receiver form of setOutlinedButton. It delegates with the activity as context, so theme
 * and night-mode lookups match the two-argument call.
 */
@JvmName("setOutlinedButtonOn")
fun Activity.setOutlinedButton(button: Button) = setOutlinedButton(this, button)
