package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** A trip's rating in stars. */
class StarsView(context: Context, attrs: AttributeSet? = null) : AppCompatRatingBar(context, attrs)
