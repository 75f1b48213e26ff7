// Stands in for the engine's push notification of type 3: shown as Type1Handler shows it.
package app.engine.alarm.type;

public class Type3Handler extends Type1Handler {
}
