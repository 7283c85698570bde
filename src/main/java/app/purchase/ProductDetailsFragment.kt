/*
 * Shows a product's details in a data-bound form. It passes the product id and redeem flag from
 * the fragment arguments to the view model, then fills the form's card and price-list adapters
 * from the view model's LiveData. Each detailsState emission clears both adapters and rebuilds
 * them. Offers and price lists are left out when the price is hidden, but registration-fee info is
 * always added. The binding exists only between onCreateView and onDestroyView.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.purchase.AtmFormBinding
import io.noties.markwon.Markwon
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel

class ProductDetailsFragment : BaseFragment() {
    private val viewModel: ProductDetailsViewModel by viewModels()

    /**
     * Nullable so onDestroyView can drop the view hierarchy while the fragment itself lives on.
     */
    private var binding: AtmFormBinding? = null

    /**
     * Set in onViewCreated before the observers that render HTML offers with it are registered.
     */
    private lateinit var markwon: Markwon

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AtmFormBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            // Gives layout expressions the view model, and lets bound LiveData follow the view's
            // lifecycle.
            viewModel = this@ProductDetailsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = view.context
        markwon = Markwon.create(ctx)

        binding?.toolbar?.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        val args = requireArguments()
        viewModel.apply {
            // A missing argument yields an empty id, not null.
            val productId = args.getString("ARG_PRODUCT_ID", "")
            // A missing flag reads as false, so prices stay visible by default.
            val fromRedeem: Boolean = args.getBoolean("ARG_FROM_REDEEM")
            this.productId.value = productId
            this.priceHidden.value = fromRedeem
        }
        // Observed with viewLifecycleOwner so callbacks stop with the view; each emission replaces
        // the cards and price lists shown before.
        this.viewModel.detailsState.observe(viewLifecycleOwner, {productItems ->
            binding!!.cardsAdapter!!.clear()
            binding!!.listAdapter.clear()
            // A null priceHidden fails this check, so offers appear only when the value is
            // explicitly false.
            if (viewModel.priceHidden.value?.not() == true) {
                productItems.filterIsInstance(ResourceIdOffer::class.java).forEach {
                    // The string resource is formatted with the price and the valid-days count as
                    // its arguments.
                    val text = ctx.getString(it.resId, it.price, it.validDays)
                    binding!!.cardsAdapter!!.addItem(text, ctx.resources.getBoolean(R.bool.isLtr))
                }
                productItems.filterIsInstance(HtmlOffer::class.java).forEach {
                    binding!!.cardsAdapter!!.addItem(
                        markwon.toMarkdown(it.htmlText),
                        ctx.resources.getBoolean(R.bool.isLtr)
                    )
                }

                // Price lists also need this flag, on top of the price being visible.
                if (viewModel.isShowPricingEnabled) {
                    productItems.filterIsInstance(HorizontalPriceListItemState::class.java).forEach {
                        binding!!.listAdapter.addAll(it.list)
                    }
                }
            }
            // Fee info sits outside the priceHidden check, so it is shown even on the redeem path.
            productItems.filterIsInstance(ShowFirstRegistrationFeeInfo::class.java).forEach {
                binding!!.cardsAdapter!!.addItem(
                    it.message,
                    ctx.resources.getBoolean(R.bool.isLtr)
                )
            }
        })

        this.viewModel.productTitle.observe(viewLifecycleOwner, {
            // The title is appended as a card only when connectionTypeEnabled is explicitly false.
            // It is added without clearing the adapter.
            if (viewModel.connectionTypeEnabled.value?.not() == true)
                binding!!.cardsAdapter!!.addItem(it, ctx.resources.getBoolean(R.bool.isLtr))
        })
    }
}
