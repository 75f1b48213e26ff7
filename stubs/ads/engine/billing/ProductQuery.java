// Stand-in for the maker's product query: no store, so nothing is found and nothing is owned.
package ads.engine.billing;

import java.util.ArrayList;

public class ProductQuery {
    public ProductQuery(Object client, BillingHelper helper) {}

    public void queryProducts(String type, ArrayList<String> skus, boolean restore) {}
}
