// Stands in for the engine's push notification of type 4: shown as Type1Handler shows it.
package app.engine.alarm.type;

public class Type4Handler extends Type1Handler {
}
