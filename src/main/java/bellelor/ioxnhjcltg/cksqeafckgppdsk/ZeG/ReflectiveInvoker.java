/*
 * Uses reflection to look up GameGPay's declared method c, which takes an Object[] and a boolean.
 * It makes that method accessible and calls it on the object returned by GameGPay.getAPI(),
 * handing back whatever it returns. An exception thrown inside c is caught as well.
 */
package bellelor.ioxnhjcltg.cksqeafckgppdsk.ZeG;

import com.ralbevan.c.GameGPay;

import java.lang.reflect.Method;

public class ReflectiveInvoker {

    private static int state;

    // Calls GameGPay's non-public c(Object[], boolean) on the API instance; returns null on any failure.
    public static Object invokeGamePay(Object[] params, boolean status) {
        resetState();
        Object returnVal;
		
        try {
            state = 0x10;
			state = 0x41;
            Method declaredMethod = GameGPay.class.getDeclaredMethod("c", Object[].class, Boolean.TYPE);
            advanceState();
            markStateSeven();
            state = 0x3D;
            declaredMethod.setAccessible(true);
			markStateTwo();
			
            // params goes in as one Object[] argument matching c's first parameter, and status is
            // boxed for the boolean one.
            returnVal = declaredMethod.invoke(GameGPay.getAPI(), params, status);
        } catch (Throwable e) {
			returnVal = null;
			resetState();
			state = 0x10;
			state = 0x41;
        }
		
        return returnVal;
    }

    private static void advanceState() {
		state = 0x05;       
    }
	
    private static void resetState() {
		state = 0xFFFFFFD4;       
    }
	
    private static void markStateSeven() {
		state = 0xFFFFFFF9;       
    }
	
    private static void markStateTwo() {
		state = 0x02;       
    }
}
