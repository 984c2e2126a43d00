/*
 * Shows workspace tiles, each built from a title and count pair, in a RecyclerView and opens an
 * order screen when a tile is tapped. The ListAdapter takes submitted lists, WorkspaceDiffCallback
 * decides which rows changed, onCreateViewHolder inflates the item binding and onBindViewHolder
 * hands the pair to ViewHolder.bind. bind fills the title, count and icon from the pair and
 * installs a click listener that picks the target activity by the title text. The title therefore
 * acts as row identity, icon key and route key at once, so it must match the literal labels used
 * in bind.
 */
package com.alneza.detect.ui.main.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.databinding.ItemWorkspaceBinding
import com.alneza.detect.ui.order.OrderAssignListActivity
import com.alneza.detect.ui.order.OrderListActivity
import com.alneza.detect.util.FastClickUtil
import kotlin.Pair

class WorkspaceAdapter :
    ListAdapter<Pair<String, Int>, WorkspaceAdapter.ViewHolder>(WorkspaceDiffCallback()) {

    /**
     * Inflates with attachToParent false, since RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWorkspaceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: ItemWorkspaceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The title string drives both the icon and the navigation; a title not among the listed
         * labels falls back to the ic_need_detect icon.
         */
        fun bind(item: Pair<String, Int>) {
            binding.tvTitle.text = item.first
            binding.tvNum.text = item.second.toString()
            binding.ivIcon.setImageResource(
                when (item.first) {
                    "待分配" -> R.mipmap.ic_need_assign
                    "待检测" -> R.mipmap.ic_need_detect
                    "检测中" -> R.mipmap.ic_detecting
                    "被驳回" -> R.mipmap.ic_reject_order
                    "待审核" -> R.mipmap.ic_need_review
                    "已完成" -> R.mipmap.ic_finish_detect
                    "已取消" -> R.mipmap.ic_cancel_order
                    else -> R.mipmap.ic_need_detect
                }
            )
            // The listener captures this bound item, so rebinding the holder replaces it with one
            // for the new pair.
            binding.clickListener = View.OnClickListener {
                // Taps that FastClickUtil reports as quick repeats are dropped, so a double tap
                // starts only one activity.
                if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
                // The "待分配" tile opens OrderAssignListActivity with no extras; every other title
                // opens OrderListActivity.
                if (TextUtils.equals(item.first, "待分配"))
                    binding.root.context.startActivity(
                        Intent(
                            binding.root.context,
                            OrderAssignListActivity::class.java
                        )
                    )
                else
                    binding.root.context.startActivity(
                        Intent(binding.root.context, OrderListActivity::class.java).apply {
                            // Each remaining label maps to a string code passed through
                            // OrderListActivity.intentBundle, e.g. "检测中" yields "2"; any unlisted
                            // title yields an empty string.
                            putExtras(
                                OrderListActivity.intentBundle(
                                    when (item.first) {
                                        "待分配" -> "0"
                                        "待检测" -> "1"
                                        "检测中" -> "2"
                                        "已完成" -> "4"
                                        "被驳回" -> "5"
                                        "已取消" -> "6"
                                        "待审核" -> "3"
                                        else -> ""
                                    }
                                )
                            )
                        }
                    )
                binding.executePendingBindings()
            }
        }
    }

    private class WorkspaceDiffCallback : DiffUtil.ItemCallback<Pair<String, Int>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, Int>,
            newItem: Pair<String, Int>
        ): Boolean {
            // Rows count as the same item when their titles match, so two pairs with equal titles
            // would share one identity.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, Int>,
            newItem: Pair<String, Int>
        ): Boolean {
            // Only the count is compared because the titles already matched; e.g. going from
            // ("待检测", 3) to ("待检测", 4) rebinds that row.
            return oldItem.second == newItem.second
        }
    }
}
