package pl.norririo.treespot.commonUi.action

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.chip.Chip
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.action.Action

/** An action as a chip: its name and icon; a click reports the action. */
@SuppressLint("ViewConstructor")
class ChipActionView(context: Context, private val action: Action) : Chip(context) {

    init {
        text = action.name.get(context)
        (action.photo as? Photo.Resource)?.let { setChipIconResource(it.resId) }
    }

    fun setOnActionClick(listener: (Action) -> Unit) = setOnClickListener { listener(action) }
}
