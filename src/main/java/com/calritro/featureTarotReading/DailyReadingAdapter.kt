/*
 * Shows a fixed list of drawable IDs as tappable tarot cards in a RecyclerView. Each holder
 * inflates TarotCardBinding and binds the image at its position. Taps go back through
 * OnCardClickListener with the position and the image ID looked up from the same list.
 */
package com.calritro.featureTarotReading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TarotCardBinding

internal class DailyReadingAdapter(
    private val cardImages: List<Int>,
    private val onCardClickListener: OnCardClickListener,
) : RecyclerView.Adapter<DailyReadingAdapter.CardViewHolder>() {

    interface OnCardClickListener {
        fun onCardClick(position: Int, cardImage: Int)
    }

    inner class CardViewHolder(private val binding: TarotCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindImage(imageRes: Int, position: Int) {
            binding.cardImage.setImageResource(imageRes)
            // Labels are 1-based for accessibility, so position 0 reads as "Card 1".
            binding.cardImage.contentDescription = "Card ${position + 1}"
        }

        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                // Skips clicks on a holder that is no longer bound, such as during removal,
                // because cardImages[NO_POSITION] would index -1.
                if (position != RecyclerView.NO_POSITION) {
                    onCardClickListener.onCardClick(position, cardImages[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = TarotCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bindImage(cardImages[position], position)
    }

    override fun getItemCount(): Int = cardImages.size
}
