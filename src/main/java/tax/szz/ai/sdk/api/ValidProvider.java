/*
 * Runs Bean Validation on request objects for one group at a time, logging each violation and
 * reporting only whether the object passed; it is a static holder and cannot be instantiated.
 */
package tax.szz.ai.sdk.api;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ValidProvider {

	private static final Logger log = LoggerFactory.getLogger(ValidProvider.class);

	/**
	 * ParameterMessageInterpolator fills messages from constraint attributes only, so no
	 * expression language library is needed; one validator is built when the class loads and is
	 * shared by all calls.
	 */
	private static final Validator Default_Validator = Validation.byDefaultProvider()
		.configure()
		.messageInterpolator(new ParameterMessageInterpolator())
		.buildValidatorFactory()
		.getValidator();

	/**
	 * Checks the object against the constraints of the group; each violation is logged.
	 */
	public static boolean validate(Object object, Class<?> group) {
		Set<ConstraintViolation<Object>> violations = Default_Validator.validate(object, group);
		for (ConstraintViolation<Object> violation : violations) {
			log.error("[AI-Valid] {} {}", violation.getPropertyPath(), violation.getMessage());
		}
		return violations.isEmpty();
	}

	private ValidProvider() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
