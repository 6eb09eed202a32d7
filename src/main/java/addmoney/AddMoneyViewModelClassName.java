/*
 * Supplies one fixed, fully qualified view model class name.
 */
package addmoney;

public abstract class AddMoneyViewModelClassName {
    public static String getClassName() {
        return "com.calritro.featureAmsRevampNew.ui.viewModel.AddMoneyViewModel";
    }
}
