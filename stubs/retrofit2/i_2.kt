// Stands in for Retrofit's package-private DefaultCallAdapterFactory.ExecutorCallbackCall (R8 name
// i_2): a Call that hands every call to its delegate b.
package retrofit2

class i_2(@JvmField val b: Call<Any?>) : Call<Any?> by b {
    override fun clone(): Call<Any?> = i_2(b.clone())
}
