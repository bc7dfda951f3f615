/*
 * Holds one integer id constant, assigned once when the nested Ids class loads.
 */
package razerdp.res;

public final class Resources {

    public final static class Ids {
        public final static int base_popup_content_root;

        static {
            base_popup_content_root = 2131296357;
        }

    }

}
