/*
 * Shows messages as rows with their text, a time and a date header, and deletes messages from
 * MessageDatabase before dropping them from the list. onBindViewHolder records in datePositions
 * which position carries the header for each formatted date, while removeMessage and
 * deleteSelected share the backing list and the RecyclerView notifications.
 */
package adapters

import database.MessageDatabase
import model.MessageModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleRowBinding
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

class MessageListAdapter(
    private val context: Context,
    private val userList: MutableList<MessageModel>
) :
    RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {
    class MessageViewHolder(val binding: TitleRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val selectedMessages: MutableList<MessageModel> = userList.toMutableList()
    /**
     * Starts out holding every index of the initial list, so calling deleteSelected removes each
     * of those rows.
     */
    private val selectedPositions: MutableList<Int> = userList.indices.toMutableList()
    /**
     * Maps a formatted date string to the position that first showed its header.
     */
    private val datePositions = HashMap<String, Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view =
            TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = userList[position]
        holder.binding.textSecond.text = message.text
        val timestamp = message.timestamp
        val time = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(timestamp))
        val date =
            SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date(message.timestamp))
        holder.binding.textThird.text = time
        // The date header is shown only on the row that first claimed that date
        if (datePositions.containsKey(date)) {
            // Any other position with the same date hides the header; for example, if rows 3 and 4
            // fall on the same day and row 3 is bound first, row 3 keeps the header and row 4 gets
            // GONE.
            if (datePositions[date] == null || datePositions[date] != position) {
                holder.binding.textFirst.visibility = View.GONE
            } else {
                holder.binding.textFirst.text = date
                holder.binding.textFirst.visibility = View.VISIBLE
                datePositions[date] = position
            }
        } else {
            holder.binding.textFirst.text = date
            holder.binding.textFirst.visibility = View.VISIBLE
            datePositions[date] = position
        }
    }

    fun removeMessage(position: Int) {
        val message = userList[position]
        val response = MessageDatabase(context).deleteMessage(message.id)
        // The list and the view change only when the database reports at least one deleted row.
        if (response > 0) {
            userList.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows after the removed one, so that their positions match the shifted
            // list.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    fun deleteSelected() {
        // Descending order keeps indices valid: for positions 1 and 3, removing 3 first leaves
        // index 1 in place, while removing 1 first would shift the old row 3 to index 2.
        selectedPositions.sortedDescending().forEach {
            removeMessage(it)
        }
        selectedMessages.clear()
        selectedPositions.clear()
    }

}
