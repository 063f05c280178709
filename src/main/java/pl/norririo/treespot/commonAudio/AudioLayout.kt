package pl.norririo.treespot.commonAudio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The place of an item's audio guide (the guide's items carry no audio yet). */
class AudioLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
