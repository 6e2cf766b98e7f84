/*
 * Integer ids for the data binding variables and properties that the binding classes refer to by
 * number.
 */
package au.com.eldeza.android;

/**
 * Variable ids of the layouts, at the numbers the binding classes and adapters use.
 */
public class BR {
  /**
   * _all (0) stands for every property at once when it is passed to notifyPropertyChanged.
   */
  public static final int _all = 0;
  public static final int adListener = 1;
  public static final int attendListener = 2;
  /**
   * 5 is the id that ActivityXmapAddressBinding.setVariable accepts and that its setListener
   * passes to notifyPropertyChanged.
   */
  public static final int listener = 5;
  public static final int closeListener = 6;
  public static final int commentListener = 8;
  public static final int video = 15;
  public static final int expanded = 17;
  public static final int iconListener = 19;
  public static final int position = 20;
  public static final int followed = 21;
  public static final int item = 22;
  public static final int keyword = 23;
  public static final int loading = 24;
  public static final int loveListener = 28;
  public static final int opal = 34;
  public static final int opalListener = 35;
  public static final int viewModel = 37;
  public static final int rechargeListener = 38;
  public static final int sendListener = 39;
  public static final int shareListener = 40;
}
