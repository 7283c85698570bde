package app.account.data

object ProductQueryAdapter : l3.a_2<Subscription2> {
    val fieldNames: List<String> = p5.d_2.c("product")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): Subscription2 {
        var product: Product2? = null
        while (reader.c0(fieldNames) == 0) {
            product = l3.c_2.a(l3.c_2.b(PricingPlanWrapperAdapter,
                true)).a(reader, customScalarAdapters) as Product2?
        }
        // A missing product field yields a Subscription2 with a null product instead of failing.
        return Subscription2(product)
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: Subscription2) {
        writer.j0("product")
        l3.c_2.a(l3.c_2.b(PricingPlanWrapperAdapter, true)).b(writer,
            customScalarAdapters, value.product)
    }
}
