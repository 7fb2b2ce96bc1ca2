package com.lorrobex.local_app.utils;

public class MenuIconLookup {

   /**
    * Returns 0 for every item id; the argument is not read.
    */
   public static int lookupMenuItem(int itemId){
      return 0;
   }


}
