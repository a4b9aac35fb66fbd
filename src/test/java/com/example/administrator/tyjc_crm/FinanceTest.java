/*
 * Drives the finance screens under Robolectric, starting each test from the menu that financeMenu
 * reaches by signing in, switching to the second tab and tapping the finance row. query chains two
 * hops, a menu row and then the result screen that the row's query button starts, so a test gets a
 * result screen in one call. The tests check what each screen does: the payables date picker fills
 * only the field that opened it, the invoice queries fill fixed-size lists, and one menu row
 * starts nothing.
 */
package com.example.administrator.tyjc_crm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.activity.MainActivity;
import com.example.administrator.tyjc_crm.activity.four.CredentialsQueryActivity;
import com.example.administrator.tyjc_crm.activity.four.CwglActivity;
import com.example.administrator.tyjc_crm.activity.four.CwglCgyfkActivity;
import com.example.administrator.tyjc_crm.activity.four.InvoiceManagementActivity;
import com.example.administrator.tyjc_crm.activity.four.InvoiceManagementQueryDetailed1Activity;
import com.example.administrator.tyjc_crm.activity.four.InvoiceManagementQueryDetailed2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The finance menu (issue 10): placeholder screens that open and lead where their code leads. */
public class FinanceTest extends AppTest {

    private CwglActivity financeMenu() {
        MainActivity main = signIn("zhangsan", "123456");
        click(main, R.id.tab_two);
        click(main, R.id.relativelayout_cwgl);
        return next(main);
    }

    /** Opens a menu row's screen, then the result screen its query button opens. */
    private <T extends Activity> T query(Activity menu, int row) {
        click(menu, row);
        Activity query = next(menu);
        click(query, R.id.button_cx);
        // T is inferred from the caller's assignment, so the same helper serves both result
        // classes; the second hop starts from the screen the first hop left on top.
        return next(query);
    }

    @Test
    public void payablesPicksItsDates() {
        CwglActivity menu = financeMenu();
        click(menu, R.id.relativelayout_1);
        CwglCgyfkActivity payables = next(menu);
        click(payables, R.id.textview4_2);
        // The click on the date field is expected to have opened a DatePickerDialog; the cast
        // fails if the field opened any other dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month index 4 is expected on screen as 5,
        // written month, day, year, with a trailing space.
        dialog.updateDate(2025, 4, 6);
        // updateDate only moves the picker; the date reaches the field only through the positive
        // button's listener.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("5-6-2025 ", ((TextView) payables.findViewById(R.id.textview4_2)).getText().toString());
        // The neighbouring field staying empty shows the listener writes only to the view that
        // opened the dialog.
        assertEquals("", ((TextView) payables.findViewById(R.id.textview4_1)).getText().toString());
    }

    @Test
    public void invoiceQueriesOpenTheirResults() {
        CwglActivity menu = financeMenu();
        click(menu, R.id.relativelayout_2);
        InvoiceManagementActivity invoices = next(menu);
        InvoiceManagementQueryDetailed1Activity unapplied = query(invoices, R.id.relativelayout_1);
        assertEquals(5, ((ListView) unapplied.findViewById(R.id.listview_1)).getAdapter().getCount());
        // The applied-invoice result is opened but its list is not checked; rows 2 and 3 both lead
        // to the Detailed2 class.
        InvoiceManagementQueryDetailed2Activity applied = query(invoices, R.id.relativelayout_2);
        InvoiceManagementQueryDetailed2Activity issued = query(invoices, R.id.relativelayout_3);
        assertEquals(5, ((ListView) issued.findViewById(R.id.listview_1)).getAdapter().getCount());
        // The third row has no screen of its own; the voucher query opens empty.
        click(menu, R.id.relativelayout_3);
        // A null next-started activity means the third finance-menu row started no screen at all.
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Launched directly, the voucher query stays open even with nothing to show.
        assertFalse(launch(CredentialsQueryActivity.class).isFinishing());
    }
}
