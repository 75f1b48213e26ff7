// Stand-in for the maker's product catalog: no store config is fetched, so it lists no products.
package ads.engine.config.data;

import java.util.ArrayList;
import java.util.List;

public class ProductCatalog {
    public static final ProductCatalog instance = new ProductCatalog();
    public List<Product> items = new ArrayList<>();

    public static class Product {
        public String sku, type;
    }
}
